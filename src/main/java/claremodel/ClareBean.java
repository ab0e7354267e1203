/*
 * Extends EkoModel with one transfer-modes string, which starts empty rather than null.
 */
package claremodel;

import com.welbetra.model.EkoModel;

public class ClareBean extends EkoModel {
    private String transferModes = "";

    public String getTransferModes() {
        return transferModes;
    }

    public void setTransferModes(String transferModes) {
        this.transferModes = transferModes;
    }
}
