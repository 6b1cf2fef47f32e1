package com.lanvanor.puzzle;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int alicja_v2_czarne=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int intro=0x7f020002;
        public static final int puzzle00=0x7f020003;
        public static final int puzzle01=0x7f020004;
        public static final int puzzle02=0x7f020005;
        public static final int puzzle03=0x7f020006;
        public static final int puzzle04=0x7f020007;
        public static final int puzzle05=0x7f020008;
        public static final int puzzle06=0x7f020009;
        public static final int puzzle07=0x7f02000a;
        public static final int puzzle08=0x7f02000b;
        public static final int puzzle09=0x7f02000c;
        public static final int puzzle10=0x7f02000d;
        public static final int puzzle11=0x7f02000e;
        public static final int puzzle12=0x7f02000f;
        public static final int puzzle13=0x7f020010;
        public static final int top1=0x7f020011;
    }
    public static final class id {
        public static final int Button01=0x7f050007;
        public static final int Button02=0x7f050009;
        public static final int Button03=0x7f05000a;
        public static final int Button04=0x7f050008;
        public static final int imageView1=0x7f050001;
        public static final int textView1=0x7f050000;
        public static final int textView2=0x7f050002;
        public static final int textView3=0x7f050003;
        public static final int textView4=0x7f050004;
        public static final int layoutGlowny=0x7f050006;
        public static final int scrllvwNo1=0x7f050005;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int main=0x7f030001;
        public static final int menu=0x7f030002;
        public static final int wygrana=0x7f030003;
        public static final int zasady=0x7f030004;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
