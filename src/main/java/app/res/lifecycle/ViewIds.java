/*
 * Holds the integer view id named view_tree_view_model_store_owner, set at class initialization.
 */
package app.res.lifecycle;

public abstract class ViewIds {
    public static final int view_tree_view_model_store_owner;

    static {
        view_tree_view_model_store_owner = 2131362740;
    }
}
