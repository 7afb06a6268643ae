package androidx.media3.ui;

/** The part of media3's SpannedToHtmlConverter that the app reaches: its span records. */
public final class d_2 {
    private d_2() {
    }

    /** A span written as HTML: where it starts (a) and ends (b), its opening (c) and closing (d) tags. */
    public static final class c_2 {
        public final int a;
        public final int b;
        public final String c;
        public final String d;

        public c_2(int start, int end, String openingTag, String closingTag) {
            this.a = start;
            this.b = end;
            this.c = openingTag;
            this.d = closingTag;
        }
    }
}
