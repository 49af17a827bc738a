/*
 * Receives the product code of a finished purchase; MainActivity implements it.
 */
package wj.utils;

public interface WJUtilsInterface {
    void iapSuccess(String productCode);
}
