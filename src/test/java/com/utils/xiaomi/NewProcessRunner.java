package com.utils.xiaomi;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in a Robolectric sandbox of its own, as each start of the app is a process of its own:
 * MiADImplement.INST, MiIAPImplement's log-in and the SDK stand-ins keep static state.
 */
public class NewProcessRunner extends RobolectricTestRunner {

    public NewProcessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // a configuration of its own makes Robolectric build the test a sandbox of its own
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedClass("process of " + method.getDeclaringClass().getName() + "#" + method.getName())
                .build();
    }
}
