// Stand-in for the Huawei SDK's task success listener, under the shrunk name b.c.d.a.e that the code calls.
package b.c.d.a;

public interface e<T> {
    void onSuccess(T result);
}
