/*
 * The data-binding variable ids of the user module's and the smart panel's bound screens (as the data-binding compiler
 * numbers a module's variables; all is 0, the whole object).
 */
package binding;

public final class BindingIds {
    public static final int all = 0;
    public static final int variableId = 1;
    public static final int changePwdViewModel = 2;
    public static final int bindEmailViewModel = 3;
    public static final int viewModel = 4;

    private BindingIds() {
    }
}
