package rbl;

import com.welbetra.model.EkoModel;

public class BeneficiaryCache {
    public static EkoModel rbldBean;
}
