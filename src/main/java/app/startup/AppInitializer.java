/*
 * A lazily created singleton. discoverComponents keeps manifest meta-data keys whose value equals
 * the app's version_name string and that name Component classes. initialize then builds each one
 * depth-first. The value each create returns is cached by class in instances, so a class reached
 * from several places is created once. A set of classes still in progress, shared for one run,
 * detects cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.mz.ssreader.R;

import exceptions.InitException;
import tracing.CheckResultFactory;

/**
 * Finds the components listed in the manifest meta-data and creates them,
 * dependencies first, keeping one instance per component class.
 */
public final class AppInitializer {
    /**
     * This is volatile so that the unlocked read in getInstance on another thread sees a fully
     * built object.
     */
    public static volatile AppInitializer instance;
    public final Context appContext;

    public final HashMap instances;
    /**
     * These are the classes found by discoverComponents. The set is never cleared, so a later call
     * walks the earlier classes again, and their values then come from the cache.
     */
    public final HashSet componentClasses;
    public static final Object lock = new Object();

    public AppInitializer(Context context) {
        Context applicationContext;
        applicationContext = context.getApplicationContext();
        appContext = applicationContext;
        componentClasses = new HashSet();
        instances = new HashMap();
    }

    /**
     * Only the first call's context is used; later calls return the existing object whatever
     * context they pass.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            Object obj;
            obj = lock;
            synchronized (obj) {
                if (instance == null) {
                    AppInitializer inst;
                    inst = new AppInitializer(context);
                    instance = inst;
                }
            }
        }
        return instance;
    }

    public final Object initialize(Class class_, HashSet hashSet) {
        Object result;
        boolean tracing = CheckResultFactory.isTraceEnabled();

        try {
            if (tracing) {
                Trace.beginSection(class_.getSimpleName());
            }

            // A class still being created further up the chain means a dependency cycle
            if (hashSet.contains(class_)) {
                StringBuilder sb;
                StringBuilder sb2;
                sb = new StringBuilder("Cannot initialize ");
                sb2 = sb.append(class_.getName());
                String str;
                str = ". Cycle detected.";
                sb2.append(str);
                throw new IllegalStateException(sb.toString());
            }

            HashMap hashMap;
            hashMap = instances;

            boolean saved;
            saved = hashMap.containsKey(class_);
            if (!saved) {
                // The class is marked before its dependencies are built. For example, if A needs B
                // and B needs A: initialize(A) marks A and recurses into B, B recurses into A, A
                // is found in the set and IllegalStateException is thrown, and the catch blocks of
                // B and then A each wrap it in InitException.
                hashSet.add(class_);

                try {
                    Constructor cst;
                    cst = class_.getDeclaredConstructor();
                    Object[] empty;
                    empty = new Object[0];
                    // The class needs a no-argument constructor. Any failure here, in a dependency
                    // or in create is wrapped in InitException by the catch below.
                    Component component = (Component) cst.newInstance(empty);

                    List deps;
                    deps = component.dependencies();
                    if (!deps.isEmpty()) {
                        Class depCls;
                        Iterator depIterator;
                        depIterator = deps.iterator();
                        while (true) {
                            boolean success;
                            success = depIterator.hasNext();
                            if (!success) {
                                break;
                            }

                            depCls = (Class) depIterator.next();
                            // Dependencies that are already cached are skipped. Their values are
                            // not passed to create, which gets only the application context.
                            success = hashMap.containsKey(depCls);
                            if (!success) {
                                initialize(depCls, hashSet);
                            }
                        }
                    }

                    result = component.create(appContext);

                    // The class leaves the in-progress set only after create succeeds. A throw
                    // keeps it marked, but the exception ends the whole run.
                    hashSet.remove(class_);
                    hashMap.put(class_, result);
                } catch (Throwable e) {
                    throw new InitException(e);
                }
            } else {
                result = hashMap.get(class_);
            }

            return result;
        } finally {
            Trace.endSection();
        }
    }

    public final void discoverComponents(Bundle metaData) {
        String versionName;
        versionName = appContext.getString(R.string.version_name);

        // With null meta-data, nothing is discovered or created.
        if (metaData != null) {
            try {
                Set keySet;
                HashSet hashSet;
                Iterator fmtArgs;
                keySet = metaData.keySet();
                hashSet = new HashSet();
                fmtArgs = keySet.iterator();

                while (true) {
                    String key;
                    HashSet components;
                    boolean found;
                    found = fmtArgs.hasNext();
                    if (!found) {
                        Iterator componentIterator;
                        components = componentClasses;
                        componentIterator = components.iterator();

                        while (true) {
                            boolean hasMore;
                            hasMore = componentIterator.hasNext();
                            if (!hasMore) {
                                break;
                            }

                            Class cls;
                            cls = (Class) componentIterator.next();
                            initialize(cls, hashSet);
                        }
                        return;
                    }

                    key = (String) fmtArgs.next();
                    String value;
                    // getString returns null for values that are not strings, and null never
                    // equals versionName, so such keys are skipped.
                    value = metaData.getString(key, null);
                    boolean matches;
                    matches = versionName.equals(value);
                    if (matches) {
                        Class componentClass;
                        componentClass = Class.forName(key);

                        Class componentType;
                        componentType = Component.class;

                        // A matching class that does not implement Component is ignored without
                        // error.
                        found = componentType.isAssignableFrom(componentClass);
                        if (found) {
                            components = componentClasses;
                            components.add(componentClass);
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                // A key whose value matches but names no loadable class stops discovery with
                // InitException.
                throw new InitException(e);
            }
        }
    }
}
