// Stand-in for the Huawei SDK's task, under the shrunk name b.c.d.a.f that the code calls: a completed task
// that hands its result or its exception to each listener of the matching kind as it is added.
package b.c.d.a;

public class f<T> {
    private final T result;
    private final Exception exception;

    public f(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public f<T> a(e<T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public f<T> a(d listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
