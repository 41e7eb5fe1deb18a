package fendelor.apps.commands;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Vector;

/**
 * An AppHost for the tests: it keeps the history Vector, answers the listed methods from the
 * given values and records the name of every call.
 */
public class HostProxy {
	public final Vector history= new Vector();
	public final Vector calls= new Vector();

	public AppHost create(final Object... answers) {
		return (AppHost)proxy(AppHost.class, answers);
	}

	/** Unlisted methods returning an interface answer a recording proxy of it, never null. */
	Object proxy(Class type, final Object... answers) {
		InvocationHandler handler= (proxy, method, args) -> {
			calls.addElement(method.getName());
			if (method.getName().equals("getHistory"))
				return history;
			for (int i= 0; i + 1 < answers.length; i += 2)
				if (method.getName().equals(answers[i]))
					return answers[i + 1];
			if (method.getReturnType() == int.class)
				return 0;
			if (method.getReturnType() == boolean.class)
				return false;
			if (method.getReturnType().isInterface())
				return proxy(method.getReturnType());
			return null;
		};
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, handler);
	}
}
