/*
 * Reads one named property from the control a query finds and reports it as the command's value.
 * initWithJsonCoder decodes the property name from the "property" key, and encodeWithJsonCoder
 * writes it back under that key. performOperation receives the query already resolved by
 * QueryDescriptor and hands it, with the name, to PropertyAutomation. It then converts the
 * returned object through JsonFormatter and reports a success Result carrying it.
 */
package com.fenrato.testingextension.automation.descriptors;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.automation.JsonFormatter;
import com.fenrato.testing.api.automation.PropertyAutomation;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.QueryDescriptor;

/**
 * A command for getting the value of a property of the queried control.
 */
@HandlesCommand(requiredParams = {"query", "property"},
    value = "android.getPropertyValue")
public class GetPropertyValueDescriptor extends QueryDescriptor {
    public GetPropertyValueDescriptor(DependencyProvider dependencyProvider) { super(dependencyProvider);}

    private String propertyName;

    @Override
    protected void performOperation(Query query, Callback callback) {
        // Any exception from the lookup, the read or the formatting is caught below and becomes a
        // failed Result with the exception's message, so the callback gets exactly one report
        // either way.
        try {
            PropertyAutomation automation =
                mDependencyProvider.getSingleton(PropertyAutomation.class);
            Object result = automation.getPropertyValue(query, propertyName);
            JsonFormatter formatter = mDependencyProvider.getSingleton(JsonFormatter.class);
            Object jsonValue = formatter.primitiveFieldsToJson(result);
            Result commandResult = new Result(true, "success");
            commandResult.setValue(jsonValue);
            callback.reportResult(commandResult);
        }
        catch(Exception e) {
            callback.reportResult(new Result(false, e.getMessage()));
        }
    }

    private final static String kPROPERTY = "property";

    @Override
    public void initWithJsonCoder(JSONCoder coder) {
        super.initWithJsonCoder(coder);
        // A missing key leaves the name null, and that null is what reaches PropertyAutomation.
        this.propertyName = coder.decodeStringForKey(kPROPERTY, null);
    }

    @Override
    public void encodeWithJsonCoder(JSONCoder coder) {
        super.encodeWithJsonCoder(coder);
        coder.encode(kPROPERTY, this.propertyName);
    }
}
