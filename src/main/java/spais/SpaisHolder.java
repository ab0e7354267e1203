package spais;

import com.welbetra.model.EkoModel;

public class SpaisHolder {
    public static EkoModel spaisBean;
}
