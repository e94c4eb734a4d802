/*
 * Stand-in for the old support library's Fragment type name, for ARouter's route processor only:
 * arouter-compiler 1.5.2 was built for the support library and looks this type up when it sorts
 * @Route classes into activities, fragments and services (an Android build jetifies the processor to
 * AndroidX instead). Nothing in the app uses it; AndroidX fragments are androidx.fragment.app.Fragment.
 */
package android.support.v4.app;

public class Fragment {
}
