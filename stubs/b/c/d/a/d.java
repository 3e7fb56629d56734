// Stand-in for the Huawei SDK's task failure listener, under the shrunk name b.c.d.a.d that the code calls.
package b.c.d.a;

public interface d {
    void onFailure(Exception e);
}
