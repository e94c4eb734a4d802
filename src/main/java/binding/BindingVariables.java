/*
 * The binding variable ids of the storage module's data-bound layouts, as the data-binding compiler
 * numbers them (_all is 0).
 */
package binding;

public class BindingVariables {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
