package com.bm.android.thermometer.network.retrofit2;

import com.bm.android.thermometer.network.basic.IGenerator;
import com.bm.android.thermometer.network.retrofit2.impl.R2GeneratorImpl;

/**
 * Base of the *RestServerImpl classes: each builds its calls through this generator.
 */
public abstract class BaseRestServer {
    protected IGenerator generator = new R2GeneratorImpl();
}
