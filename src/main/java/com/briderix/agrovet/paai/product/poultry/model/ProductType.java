package com.briderix.agrovet.paai.product.poultry.model;

/**
 * A product type from PRODUCT_TYPE: its code and the name shown as a section header.
 */
public class ProductType {

    private final String productTypeCode;
    private final String productTypeName;

    public ProductType(String productTypeCode, String productTypeName) {
        this.productTypeCode = productTypeCode;
        this.productTypeName = productTypeName;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public String getProductTypeName() {
        return productTypeName;
    }
}
