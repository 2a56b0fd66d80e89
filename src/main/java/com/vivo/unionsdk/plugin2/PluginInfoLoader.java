/*
 * Reads the host app's own manifest components through reflection and packs them into a
 * ManifestRegistry. parsePluginInfo locates the installed archive, builds a parser object by class
 * name and runs its parse method on the archive. It then reads fields of the parsed result: two
 * activity lists, services, service names and a metadata bundle. The add helpers turn list items
 * into ActivityEntry or ComponentEntry objects, and the find helpers wrap reflective lookups with
 * setAccessible. Any failure returns null rather than a partly filled registry.
 */
package com.vivo.unionsdk.plugin2;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ManifestRegistry;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class PluginInfoLoader {

    /**
     * Two null results: a failed package lookup is silent, while a failure in any reflective step
     * or cast is logged.
     */
    public static ManifestRegistry parsePluginInfo(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo == null) {
            return null;
        }
        try {
            ManifestRegistry registry = new ManifestRegistry();

            // Below API 21 the parser takes the archive path in its constructor and the parse method needs more arguments
            boolean preLollipop = Build.VERSION.SDK_INT < 21;

            Object packageParser = instantiate(StringDecoder.decrypt(new byte[]{}, 171),
                    preLollipop ? new Class[]{String.class} : null,
                    preLollipop ? new Object[]{appInfo.sourceDir} : null);

            Method parsePackageMethod;
            if (preLollipop) {
                parsePackageMethod = findMethod(packageParser, StringDecryptKt.decrypt(new byte[]{}, 42), new Class[]{
                        File.class,
                        String.class,
                        DisplayMetrics.class,
                        Integer.TYPE
                });
            } else {
                parsePackageMethod = findMethod(packageParser, StringDecryptKt.decrypt(new byte[]{}, 49), new Class[]{
                        File.class,
                        Integer.TYPE
                });
            }


            // Default display metrics are only passed to the older four-argument parse method; the
            // flags argument is 0 in both forms.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();

            final Object parsedPackage;
            if (preLollipop) {
                parsedPackage = parsePackageMethod.invoke(packageParser, new File(appInfo.sourceDir), appInfo.sourceDir, metrics, 0);
            } else {
                parsedPackage = parsePackageMethod.invoke(packageParser, new File(appInfo.sourceDir), 0);
            }

            // Activities from the first field go to addActivity, and those from the second go to
            // addExportedActivity through the exported flag.
            Field activities = findField(parsedPackage, StringDecryptKt.decrypt(new byte[]{}, 158));
            Object activityList = activities.get(parsedPackage);
            addActivities(registry, activityList, false);
            activities = findField(parsedPackage, StringDecoder.decrypt(new byte[]{}, 92));
            activityList = activities.get(parsedPackage);
            addActivities(registry, activityList, true);
            // Each service item carries a ServiceInfo, while the service-name field is read as a
            // plain list of strings.
            Field services = findField(parsedPackage, StringDecoder.decrypt(new byte[]{}, 35));
            Object serviceList = services.get(parsedPackage);
            addServices(registry, serviceList);

            Field serviceNames = findField(parsedPackage, StringDecryptKt.decrypt(new byte[]{}, 25));
            addServiceNames(registry, (ArrayList)serviceNames.get(parsedPackage));

            // The metadata field is cast to Bundle and registered only when it is non-null.
            Field metaData = findField(parsedPackage, StringDecoder.decrypt(new byte[]{}, 234));
            addBundle(registry, (Bundle)metaData.get(parsedPackage));

            return registry;
        } catch (Exception e) {
            LOG.e(StringDecryptKt.decrypt(new byte[]{}, 26), StringDecoder.decrypt(new byte[]{}, 189), e);
        }
        return null;
    }

    /**
     * getField searches public fields of the class and its superclasses, unlike findField, which
     * only sees fields declared on the runtime class itself.
     */
    private static Field findPublicField(final Object object, final String name) throws NoSuchFieldException {
        final Field field = object.getClass().getField(name);

        field.setAccessible(true);
        return field;
    }

    private static void addActivities(ManifestRegistry registry, Object groupListObject,
                                      boolean exported) throws IllegalAccessException, NoSuchFieldException {
        // A null list adds nothing. A value that is not an ArrayList, or items of the wrong type,
        // throw ClassCastException, which parsePluginInfo logs before returning null.
        ArrayList<?> groupList = (ArrayList)groupListObject;
        if(groupList == null){
            return;
        }
        Iterator iter = groupList.iterator();
        while (iter.hasNext()) {
            Object item = iter.next();
            Field activityInfoField = findField(item, StringDecoder.decrypt(new byte[]{}, 204));
            ActivityInfo activityInfo = (ActivityInfo)activityInfoField.get(item);

            // The entry keeps only the activity's name and theme from its ActivityInfo, plus the
            // intent filters copied below.
            ActivityEntry entry = new ActivityEntry(activityInfo.name);
            entry.setTheme(activityInfo.theme);
            // The filter list is looked up as a public field, so it is found even when declared on
            // a superclass of the item.
            Field intentsField = findPublicField(item, StringDecoder.decrypt(new byte[]{}, 55));
            ArrayList<?> intents = (ArrayList)intentsField.get(item);
            if(intents != null) {
                Iterator intentIter = intents.iterator();
                while(intentIter.hasNext()){
                    IntentFilter intent = (IntentFilter)intentIter.next();
                    entry.addIntentFilter(intent);
                }
            }
            // The flag only chooses which registry list gets the entry; both kinds are built the
            // same way.
            if(exported) {
                registry.addExportedActivity(entry);
            } else {
                registry.addActivity(entry);
            }
        }
    }

    private static void addServices(ManifestRegistry registry, Object groupListObject) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<?> groupList = (ArrayList)groupListObject;
        if(groupList == null){
            return;
        }
        Iterator iter = groupList.iterator();
        while (iter.hasNext()) {
            Object item = iter.next();
            Field serviceInfoField = findField(item, StringDecoder.decrypt(new byte[]{}, 54));
            ServiceInfo serviceInfo = (ServiceInfo)serviceInfoField.get(item);

            // Services are registered by name alone, without intent filters.
            ComponentEntry entry = new ComponentEntry(serviceInfo.name);
            registry.addService(entry);
        }
    }

    /**
     * Each string becomes a ComponentEntry. A null list adds nothing, and a null element is passed
     * to ComponentEntry as is.
     */
    private static void addServiceNames(ManifestRegistry registry, ArrayList<String> services){
        if(services == null){
            return;
        }
        Iterator iter = services.iterator();
        while(iter.hasNext()){
            ComponentEntry entry = new ComponentEntry((String)iter.next());
            registry.addServiceName(entry);
        }
    }

    private static void addBundle(ManifestRegistry registry, Bundle bundle){
        if(bundle == null){
            return;
        }
        registry.addMetaData(bundle);
    }


    /**
     * Looks up the class by name and uses its declared constructor. A null paramTypes picks the
     * no-argument constructor and a null params calls it without arguments. Otherwise the params
     * array is spread as the constructor arguments.
     */
    private static Object instantiate(String name,
                                      Class<?>[] paramTypes,
                                      Object[] params) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> clz = Class.forName(name);
        Constructor<?> constructor = null;
        if(paramTypes == null) {
            constructor = clz.getDeclaredConstructor();
        } else {
            constructor = clz.getDeclaredConstructor(paramTypes);
        }

        if(params == null) {
            return constructor.newInstance();
        } else {
            return constructor.newInstance(params);
        }
    }

    /**
     * getDeclaredMethod only sees methods declared on the instance's runtime class, so an
     * inherited method is not found and NoSuchMethodException propagates. setAccessible lets
     * private methods be invoked.
     */
    private static Method findMethod(Object instance, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        Method method = instance.getClass().getDeclaredMethod(name, parameterTypes);

        method.setAccessible(true);
        return method;
    }

    /**
     * Looks up a field declared on the runtime class, including private ones, and makes it
     * readable; a field that is only inherited from a superclass is not found by this lookup.
     */
    private static Field findField(final Object instance, final String name) throws NoSuchFieldException {
        Field field = instance.getClass().getDeclaredField(name);


        if(field == null) {
            field = instance.getClass().getField(name);
        }

        field.setAccessible(true);
        return field;
    }
}
