/*
 * Registers QueryBuilderImpl as the implementation the dependency provider supplies for
 * QueryBuilder.
 */
package com.fenrato.testing.api.query;

import com.fenrato.testing.DependencyProvider;

public class PluginDependencies {
    private PluginDependencies() {}

    public static void initializeDependencyProvider(DependencyProvider dp) {
        dp.addMapping(QueryBuilder.class, QueryBuilderImpl.class);
    }
}
