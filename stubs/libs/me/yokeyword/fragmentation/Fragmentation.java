// Stand-in for Fragmentation 1.3.x (me.yokeyword:fragmentation), not served: the global settings
// installed once from the Application (stack view mode, debug flag, exception handler).
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {
    public static final int NONE = 0;

    private static volatile Fragmentation sInstance;

    /**
     * mode and debug are only kept in this stub and nothing reads them; in the library, a stack
     * view mode other than NONE with debug on shows a view of the fragment stack.
     */
    private final int mode;
    private final boolean debug;
    private final ExceptionHandler handler;

    private Fragmentation(FragmentationBuilder builder) {
        mode = builder.mode;
        debug = builder.debug;
        handler = builder.handler;
    }

    private static Fragmentation getDefault() {
        if (sInstance == null) {
            synchronized (Fragmentation.class) {
                if (sInstance == null) {
                    sInstance = new Fragmentation(new FragmentationBuilder());
                }
            }
        }
        return sInstance;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    /** Hands a transaction exception to the installed handler, if any. */
    static void report(Exception e) {
        ExceptionHandler h = getDefault().handler;
        if (h != null) {
            h.onException(e);
        }
    }

    public static class FragmentationBuilder {
        private int mode = NONE;
        private boolean debug;
        private ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                sInstance = new Fragmentation(this);
                return sInstance;
            }
        }
    }
}
