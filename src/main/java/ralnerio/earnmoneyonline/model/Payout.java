/*
 * Holds one completed payout and formats its amount, recipient and time as display strings.
 */
package ralnerio.earnmoneyonline.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Payout {

    private double amount;

    private double creditsValue;

    private String payoutEmail;

    private double createdAt;

    /**
     * Concatenates the raw double, so an amount of 5 reads "$5.0 Sent", with no rounding or fixed
     * decimals.
     */
    public String getAmount() {
        return "$"+amount+" Sent";
    }

    public String getPayoutEmail() {
        return "to: " + payoutEmail;
    }

    /**
     * Treats createdAt as epoch milliseconds, drops any fraction in the long cast, and formats in
     * the default time zone. For example, createdAt 0 gives "On 01/01/1970 00:00" in UTC.
     */
    public String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        Date value = new Date((long)createdAt);
        String date = formatter.format(value);
        return "On " + date;
    }

    public Payout(double amount, double creditsValue, String payoutEmail, double createdAt) {
        this.amount = amount;
        this.creditsValue = creditsValue;
        this.payoutEmail = payoutEmail;
        this.createdAt = createdAt;
    }
}
