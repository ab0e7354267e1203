package requests;

import android.content.Context;

import ekoapi.EkoRequest;

/** Eko: registers a customer (ekoCreateCustomerUrl); "00" when an OTC was sent to them, keeping its reference. */
public class CreateCustomerRequest extends EkoRequest {
    public static CreateCustomerRequest instance;

    public CreateCustomerRequest(Context context) {
        super(context);
    }

    public static CreateCustomerRequest getInstance(Context context) {
        if (instance == null) {
            instance = new CreateCustomerRequest(context);
        }
        return instance;
    }
}
