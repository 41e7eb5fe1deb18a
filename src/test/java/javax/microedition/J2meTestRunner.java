package javax.microedition;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;

/**
 * Robolectric runner for the J2ME layer. Robolectric never loads "javax." classes in its sandbox,
 * so javax.microedition.* (and the Bluetooth API javax.nqy2.*) would link against the uninstrumented android jar and a MIDlet would not
 * be the sandbox's Activity. This runner lets the sandbox load them like the app's other classes.
 */
public class J2meTestRunner extends RobolectricTestRunner
{
    public J2meTestRunner(Class<?> testClass) throws InitializationError
    {
        super(testClass);
    }

    /**
     * Each test has new files, but the settings singleton would keep the record ids of the last
     * test's store: the settings load afresh, as at a start of the app.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable
    {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        ReflectionHelpers.setStaticField(sandbox.bootstrappedClass(Class.forName("fendelor.app.util.PropertyManager")), "instance", null);
        // the process's context until a MIDlet starts (the record stores live in its files)
        Object application = ReflectionHelpers.callStaticMethod(sandbox.bootstrappedClass(Class.forName("org.robolectric.RuntimeEnvironment")), "getApplication");
        ReflectionHelpers.setStaticField(sandbox.bootstrappedClass(Class.forName("javax.microedition.midlet.MIDlet")), "ges8", application);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method)
    {
        InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        return new LayerConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses,
                b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument, b.classesToNotInstrumentRegex);
    }

    static class LayerConfiguration extends InstrumentationConfiguration
    {
        LayerConfiguration(Map<String, String> translations, Collection<MethodRef> intercepted, Collection<String> packages,
                Collection<String> classes, Collection<String> classesNotAcquired, Collection<String> packagesNotAcquired,
                Collection<String> classesNotInstrumented, Collection<String> packagesNotInstrumented, String regex)
        {
            super(translations, intercepted, packages, classes, classesNotAcquired, packagesNotAcquired, classesNotInstrumented,
                    packagesNotInstrumented, regex);
        }

        @Override
        public boolean shouldAcquire(String name)
        {
            if (name.startsWith("javax.microedition.") && !name.startsWith(J2meTestRunner.class.getName())
                    || name.startsWith("javax.nqy2."))
                return true;
            return super.shouldAcquire(name);
        }
    }
}
