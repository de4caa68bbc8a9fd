/*
 * Registers twelve automation interfaces with a DependencyProvider, each through an anonymous
 * callback whose get() constructs the implementation. Every implementation except
 * JsonFormatterImpl is passed the same provider, so each has access to whatever else is registered
 * there. The mappings form one flat list and depend on nothing in this class beyond the provider
 * argument.
 */
package com.fenrato.testing.api.automation;

import com.fenrato.testing.DependencyProvider;

/**
 * Registers the automation singletons with a provider.
 */
public class PluginDependencies {
    /**
     * Private so the class is used only through its static method.
     */
    private PluginDependencies() {
    }

    /**
     * This must run before the provider is asked for any of these interfaces, since these mappings
     * are what tie each interface to its implementation.
     */
    public static void initializeDependencyProvider(DependencyProvider dependencyProvider) {
        // Each entry pairs an interface with a callback whose get() builds the implementation; the
        // same pattern repeats for every mapping below.
        dependencyProvider.addSingletonMapping(ElementAutomation.class, new DependencyProvider.Callback<ElementAutomation>() {
            @Override
            public ElementAutomation get() {
                return new ElementAutomationImpl(dependencyProvider);
            }
        });
        dependencyProvider.addSingletonMapping(GestureAutomation.class, new DependencyProvider.Callback<GestureAutomation>() {
            @Override
            public GestureAutomation get() {
                return new GestureAutomationImpl(dependencyProvider);
            }
        });
        dependencyProvider.addSingletonMapping(PropertyAutomation.class, new DependencyProvider.Callback<PropertyAutomation>() {
            @Override
            public PropertyAutomation get() {
                return new PropertyAutomationImpl(dependencyProvider);
            }
        });
        dependencyProvider.addSingletonMapping(TextAutomation.class, new DependencyProvider.Callback<TextAutomation>() {
            @Override
            public TextAutomation get() {
                return new TextAutomationImpl(dependencyProvider);
            }
        });
        // WebAutomation evaluates javascript through a WebViewWrapper rather than a Query.
        dependencyProvider.addSingletonMapping(WebAutomation.class, new DependencyProvider.Callback<WebAutomation>() {
            @Override
            public WebAutomation get() {
                return new WebAutomationImpl(dependencyProvider);
            }
        });
        dependencyProvider.addSingletonMapping(DateAutomation.class, new DependencyProvider.Callback<DateAutomation>() {
            @Override
            public DateAutomation get() {
                return new DateAutomationImpl(dependencyProvider);
            }
        });
        dependencyProvider.addSingletonMapping(JsonFormatter.class, new DependencyProvider.Callback<JsonFormatter>() {
            @Override
            public JsonFormatter get() {
                // Unlike the others, this implementation is built with no arguments and is not
                // given the provider.
                return new JsonFormatterImpl();
            }
        });
        dependencyProvider.addSingletonMapping(MotionEventAutomation.class, new DependencyProvider.Callback<MotionEventAutomation>() {
            @Override
            public MotionEventAutomation get() {
                return new MotionEventAutomationImpl(dependencyProvider);
            }
        });
        dependencyProvider.addSingletonMapping(NumberValueAutomation.class, new DependencyProvider.Callback<NumberValueAutomation>() {
            @Override
            public NumberValueAutomation get() {
                return new NumberValueAutomationImpl(dependencyProvider);
            }
        });
        dependencyProvider.addSingletonMapping(ScrollAutomation.class, new DependencyProvider.Callback<ScrollAutomation>() {
            @Override
            public ScrollAutomation get() {
                return new ScrollAutomationImpl(dependencyProvider);
            }
        });
        dependencyProvider.addSingletonMapping(SelectAutomation.class, new DependencyProvider.Callback<SelectAutomation>() {
            @Override
            public SelectAutomation get() {
                return new SelectAutomationImpl(dependencyProvider);
            }
        });
        dependencyProvider.addSingletonMapping(ToggleAutomation.class, new DependencyProvider.Callback<ToggleAutomation>() {
            @Override
            public ToggleAutomation get() {
                return new ToggleAutomationImpl(dependencyProvider);
            }
        });
    }
}
