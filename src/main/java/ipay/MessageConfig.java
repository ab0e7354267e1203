package ipay;

import com.welbetra.model.EkoModel;

public class MessageConfig {
    public static EkoModel amountConfig;
}
