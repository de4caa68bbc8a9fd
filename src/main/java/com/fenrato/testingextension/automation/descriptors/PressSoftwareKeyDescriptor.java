/*
 * Presses a key on the control a query finds, using TextAutomation's software key call.
 * initWithJsonCoder reads the code from the keyCode key before performOperation runs, and
 * encodeWithJsonCoder writes it back under the same key.
 */
package com.fenrato.testingextension.automation.descriptors;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.UnsupportedControlException;
import com.fenrato.testing.api.automation.TextAutomation;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.QueryDescriptor;

@HandlesCommand(requiredParams = {"query", "keyCode"},
    value = "android.pressSoftwareKey")
public class PressSoftwareKeyDescriptor extends QueryDescriptor {
    public PressSoftwareKeyDescriptor(DependencyProvider dependencyProvider) { super(dependencyProvider);}

    private final static String kKEYCODE = "keyCode";

    // Defaults to 0 until decoded, so the decode must run before performOperation.
    private int keyCode;

    @Override
    protected void performOperation(Query query, Callback callback) {
        TextAutomation automation = mDependencyProvider.getSingleton(TextAutomation.class);
        try {
            automation.softwarePressKey(query, this.keyCode);
            callback.reportResult(Result.SuccessfulResult());
        }
        catch(ControlNotFoundException e) {
            callback.reportResult(new Result(false, e.getMessage()));
        }
        catch(UnsupportedControlException e) {
            callback.reportResult(new Result(false, e.getMessage()));
        }
    }

    @Override
    public void initWithJsonCoder(JSONCoder coder) {
        super.initWithJsonCoder(coder);
        this.keyCode = coder.decodeIntForKey(kKEYCODE);
    }

    @Override
    public void encodeWithJsonCoder(JSONCoder coder) {
        super.encodeWithJsonCoder(coder);
        coder.encode(kKEYCODE, this.keyCode);
    }
}
