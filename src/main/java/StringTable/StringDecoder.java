package StringTable;

/**
 * Stand-in for the hidden-string decoder. It decodes nothing: each call returns its first
 * argument unchanged, so every hidden value is "" at run time.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String text, String key) {
        return text;
    }
}
