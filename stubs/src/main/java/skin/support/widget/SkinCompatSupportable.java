/*
 * Stand-in for Android-skin-support (skin.support.widget), interface SkinCompatSupportable: a view
 * that re-reads its own skinnable resources when the skin changes (SkinCompatManager calls
 * applySkin on every registered one).
 */
package skin.support.widget;

public interface SkinCompatSupportable {

    void applySkin();
}
