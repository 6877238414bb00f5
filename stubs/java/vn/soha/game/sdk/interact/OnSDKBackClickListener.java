/* Stand-in for the Soha SDK: Back pressed in one of its screens. */
package vn.soha.game.sdk.interact;

public interface OnSDKBackClickListener {
    void onBackpress();
}
