/* Stand-in for the Soha SDK's payment dialog: what a payment answers. */
package vn.soha.game.sdk.dialogs;

public class DialogPayment {

    public interface OnPaymentListener {
        void onSuccessful(String orderId);

        void onDismiss();
    }
}
