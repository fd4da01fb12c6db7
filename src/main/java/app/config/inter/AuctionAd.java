/*
 * Gson-mapped record of one auction entry, holding a price and separate phone and tablet keys.
 * InterConfigImpl relies on its null-safe equals and hashCode when comparing its auction maps.
 */
package app.config.inter;

import com.google.gson.annotations.SerializedName;

public class AuctionAd {

    @SerializedName("price")
    public Double price;

    @SerializedName("phoneKey")
    public String phoneKey;

    @SerializedName("tabletKey")
    public String tabletKey;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AuctionAd adUnit = (AuctionAd) o;

        // A null field matches only null; price uses Double.equals, so NaN equals NaN while 0.0
        // and -0.0 differ.
        if (price != null ? !price.equals(adUnit.price) : adUnit.price != null)
            return false;
        if (phoneKey != null ? !phoneKey.equals(adUnit.phoneKey) : adUnit.phoneKey != null)
            return false;
        return tabletKey != null ? tabletKey.equals(adUnit.tabletKey) : adUnit.tabletKey == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, with a null field counting as 0.
        int result = price != null ? price.hashCode() : 0;
        result = 31 * result + (phoneKey != null ? phoneKey.hashCode() : 0);
        result = 31 * result + (tabletKey != null ? tabletKey.hashCode() : 0);
        return result;
    }

    /**
     * The no-arg constructor leaves all three fields null.
     */
    public AuctionAd() {
    }

    public AuctionAd(Double price, String phoneKey, String tabletKey) {
        this.price = price;
        this.phoneKey = phoneKey;
        this.tabletKey = tabletKey;
    }


    @Override
    public String toString() {
        return "AuctionAd{" +
                "price=" + price +
                ", phoneKey='" + phoneKey + '\'' +
                ", tabletKey='" + tabletKey + '\'' +
                '}';
    }
}
