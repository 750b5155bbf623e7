// Stand-in for Fragmentation 1.3.x (me.yokeyword:fragmentation), not served: receives the exceptions
// that fragment transactions raise (e.g. a commit after onSaveInstanceState).
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {
    void onException(Exception e);
}
