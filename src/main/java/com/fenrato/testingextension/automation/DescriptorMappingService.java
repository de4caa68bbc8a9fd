/*
 * Maps command names to the Descriptor classes that carry them out and builds a fresh descriptor
 * for each incoming command. The constructor registers the built-in descriptor classes, each keyed
 * by the value of its HandlesCommand annotation. descriptorForCommand looks the name up and
 * creates a new instance by reflection through the class's own DependencyProvider constructor,
 * passing the provider held here. classForCommand returns the registered class without creating
 * it, and clear empties the table, after which every lookup gives null until classes are added
 * again.
 */
package com.fenrato.testingextension.automation;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.serialization.JSONCoding;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.automation.ctrl.CtrlCloseDescriptor;
import com.fenrato.testingextension.automation.ctrl.CtrlGetElementsDescriptor;
import com.fenrato.testingextension.automation.ctrl.CtrlSubscribeDescriptor;
import com.fenrato.testingextension.automation.ctrl.CtrlUnsubscribeDescriptor;
import com.fenrato.testingextension.automation.descriptors.AutomateWebDescriptor;
import com.fenrato.testingextension.automation.descriptors.CloseDescriptor;
import com.fenrato.testingextension.automation.descriptors.DragDescriptor;
import com.fenrato.testingextension.automation.descriptors.ElementExistsDescriptor;
import com.fenrato.testingextension.automation.descriptors.ElementVisibleDescriptor;
import com.fenrato.testingextension.automation.descriptors.EndExecutionDescriptor;
import com.fenrato.testingextension.automation.descriptors.GestureDescriptor;
import com.fenrato.testingextension.automation.descriptors.GetPropertyValueDescriptor;
import com.fenrato.testingextension.automation.descriptors.HighlightElementDescriptor;
import com.fenrato.testingextension.automation.descriptors.NewAutomateWebDescriptor;
import com.fenrato.testingextension.automation.descriptors.PinchDescriptor;
import com.fenrato.testingextension.automation.descriptors.PressHardwareKeyDescriptor;
import com.fenrato.testingextension.automation.descriptors.PressSoftwareKeyDescriptor;
import com.fenrato.testingextension.automation.descriptors.RotateDescriptor;
import com.fenrato.testingextension.automation.descriptors.ScreenshotDescriptor;
import com.fenrato.testingextension.automation.descriptors.SelectRowDescriptor;
import com.fenrato.testingextension.automation.descriptors.SetDateDescriptor;
import com.fenrato.testingextension.automation.descriptors.SetTextDescriptor;
import com.fenrato.testingextension.automation.descriptors.SetValueDescriptor;
import com.fenrato.testingextension.automation.descriptors.SwipeDescriptor;
import com.fenrato.testingextension.automation.descriptors.TapDescriptor;
import com.fenrato.testingextension.automation.descriptors.ToggleDescriptor;
import com.fenrato.testingextension.automation.descriptors.WebDialog;
import com.fenrato.testingextension.automation.descriptors.ZoomDescriptor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * Handles mapping the command strings to the classes used to implement them
 */
public class DescriptorMappingService {
    private final DependencyProvider mDependencyProvider;
    /**
     * Keyed by the HandlesCommand value, so each command name holds at most one class; if two
     * classes declare the same name, the one added later replaces the earlier.
     */
    private HashMap<String, Class<? extends Descriptor>> mDescriptors = new HashMap<String, Class<? extends Descriptor>>();

    public DescriptorMappingService(DependencyProvider dependencyProvider) {
        mDependencyProvider = dependencyProvider;
        // Registration order only matters when names collide, since later entries replace earlier
        // ones; any class here without a HandlesCommand annotation makes this constructor throw.
        add(EndExecutionDescriptor.class);
        add(CloseDescriptor.class);
        add(TapDescriptor.class);
        add(DragDescriptor.class);
        add(PinchDescriptor.class);
        add(RotateDescriptor.class);
        add(SwipeDescriptor.class);
        add(ToggleDescriptor.class);
        add(PressHardwareKeyDescriptor.class);
        add(PressSoftwareKeyDescriptor.class);
        add(GetPropertyValueDescriptor.class);

        add(SelectRowDescriptor.class);
        add(SetDateDescriptor.class);
        add(SetTextDescriptor.class);
        add(SetValueDescriptor.class);

        add(AutomateWebDescriptor.class);

        add(ZoomDescriptor.class);
        add(ScreenshotDescriptor.class);
        add(ElementExistsDescriptor.class);
        add(ElementVisibleDescriptor.class);

        add(GestureDescriptor.class);

        add(CtrlCloseDescriptor.class);


        add(HighlightElementDescriptor.class);

        add(CtrlGetElementsDescriptor.class);

        add(CtrlSubscribeDescriptor.class);
        add(CtrlUnsubscribeDescriptor.class);

        add(NewAutomateWebDescriptor.class);

        add(WebDialog.class);
    }

    /**
     * Reads the command name from the class's HandlesCommand annotation and stores the class under
     * it, replacing any class already registered for that name.
     */
    public void add(Class<? extends Descriptor> descriptor) {
        HandlesCommand annotation = descriptor.getAnnotation(HandlesCommand.class);
        if (annotation == null) {
            throw new IllegalArgumentException("descriptor class must have HandlesCommand annotation");
        }
        String commandName = annotation.value();
        mDescriptors.put(commandName, descriptor);
    }

    /**
     * Returns the descriptor for a command
     * @param command The command to look up the descriptor for
     * @return The Descriptor for the parameter "command"
     */
    public Descriptor descriptorForCommand(String command) {
        // Stays null when construction fails, so a caller gets null both for an unknown command
        // and for a class that could not be built; the two cases differ only in the printed stack
        // trace.
        Descriptor d = null;
        // For an unknown command this is null, and null is returned.
        Class<? extends Descriptor> descriptorClazz = mDescriptors.get(command);
        if (descriptorClazz == null) {
            return null;
        }
        try {
            // The constructor must take exactly one DependencyProvider and be declared on the
            // class itself, because a superclass constructor is not found this way; a missing one
            // ends in NoSuchMethodException and a null result.
            Constructor<? extends Descriptor> constructor = descriptorClazz.getDeclaredConstructor(DependencyProvider.class);
            d = constructor.newInstance(mDependencyProvider);

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // Wraps any exception thrown by the descriptor's own constructor.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Returns the registered class without creating an instance, or null for an unknown name; the
     * return type is JSONCoding because every Descriptor implements it.
     */
    public Class<? extends JSONCoding> classForCommand(String commandName) {
        return mDescriptors.get(commandName);
    }

    public void clear() {
        mDescriptors.clear();
    }
}
