package javax.microedition;

import java.lang.reflect.Field;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * RobolectricTestRunner that also loads the J2ME layer (javax.microedition.*, javax.nqy2.*,
 * javax.kz1m.*) inside Robolectric's sandbox. Robolectric leaves every "javax." class to the
 * system class loader, where these classes would see the plain Android jar instead of the
 * sandbox's Android, so a MIDlet or a RecordStore could not work with the sandbox's Context.
 * Tests of those packages that touch Android run with @RunWith(J2meTestRunner.class).
 */
public class J2meTestRunner extends RobolectricTestRunner {

	public J2meTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new SandboxedJ2me(super.createClassLoaderConfig(method));
	}

	static boolean isJ2me(String name) {
		return name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos.")
				|| name.startsWith("javax.nqy2.") || name.startsWith("javax.kz1m.");
	}

	/** The same configuration, but acquiring the J2ME packages. */
	static class SandboxedJ2me extends InstrumentationConfiguration {

		SandboxedJ2me(InstrumentationConfiguration base) {
			super(field(base, "classNameTranslations"), field(base, "interceptedMethods"),
					field(base, "instrumentedPackages"), field(base, "instrumentedClasses"),
					field(base, "classesToNotAcquire"), field(base, "packagesToNotAcquire"),
					field(base, "classesToNotInstrument"), field(base, "packagesToNotInstrument"),
					field(base, "classesToNotInstrumentRegex"));
		}

		@SuppressWarnings("unchecked")
		private static <T> T field(InstrumentationConfiguration base, String name) {
			try {
				Field f = InstrumentationConfiguration.class.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(base);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Robolectric changed its InstrumentationConfiguration", e);
			}
		}

		@Override
		public boolean shouldAcquire(String name) {
			return isJ2me(name) || super.shouldAcquire(name);
		}
	}
}
