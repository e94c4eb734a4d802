/*
 * Stand-in for the data-binding compiler's output (Android Gradle Plugin, not available here): the
 * app's data-binding mapper, which DataBindingUtil loads by this name and the compiler generates in
 * an Android build, listing every binding layout. A binding layout's root carries
 * the tag "layout/<name>_0"; the binding for it is <module>.databinding.<Name>BindingImpl (or
 * <Name>Binding when the class itself is the implementation), looked up in the app's modules.
 */
package androidx.databinding;

import android.view.View;

import com.galrador.base.AppContext;

import java.util.Locale;

public class DataBinderMapperImpl extends DataBinderMapper {
    /** The modules that hold databinding classes (the app's R packages). */
    private static final String[] MODULES = {
            "com.galrador", "com.galrador.automation", "com.galrador.base", "com.galrador.bkseriesmodule",
            "com.galrador.common", "com.galrador.commonwidget", "com.galrador.cp307module", "com.galrador.device",
            "com.galrador.dgmodule", "com.galrador.efbatterysafety", "com.galrador.efdashboard",
            "com.galrador.efdevicecard", "com.galrador.efmap", "com.galrador.electric",
            "com.galrador.energyStorageModule", "com.galrador.ft308module", "com.galrador.ge305module",
            "com.galrador.homemodule", "com.galrador.jtmodule", "com.galrador.livechat", "com.galrador.mh200module",
            "com.galrador.mm100", "com.galrador.rnshell", "com.galrador.runmode", "com.galrador.smartpanalmoudle",
            "com.galrador.solarenergy", "com.galrador.synchronous", "com.galrador.upgrade", "com.galrador.usermoudle",
            "com.galrador.widgetmodule", "com.galrador.wn100module",
    };

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            return null;
        }
        String name = ((String) tag).substring("layout/".length()).replaceFirst("_\\d+$", "");
        Class<?> bindingClass = findBindingClass(name);
        if (bindingClass == null) {
            return null;
        }
        try {
            return (ViewDataBinding) bindingClass.getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + bindingClass.getName(), e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        String name = tag.substring("layout/".length()).replaceFirst("_\\d+$", "");
        return AppContext.getApp().getResources().getIdentifier(name, "layout", AppContext.getApp().getPackageName());
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    private static Class<?> findBindingClass(String layoutName) {
        StringBuilder camel = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) {
                camel.append(part.substring(0, 1).toUpperCase(Locale.ROOT)).append(part.substring(1));
            }
        }
        for (String module : MODULES) {
            for (String suffix : new String[]{"BindingImpl", "Binding"}) {
                try {
                    Class<?> c = Class.forName(module + ".databinding." + camel + suffix);
                    if (ViewDataBinding.class.isAssignableFrom(c) && !java.lang.reflect.Modifier.isAbstract(c.getModifiers())) {
                        return c;
                    }
                } catch (ClassNotFoundException ignored) {
                    // not in this module
                }
            }
        }
        return null;
    }
}
