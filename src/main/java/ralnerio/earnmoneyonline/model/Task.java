/*
 * Holds one earned task record and formats its credits and creation time as display strings.
 */
package ralnerio.earnmoneyonline.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Task {

    private String name;

    private String description;

    private int credits;

    private double createdAt;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Converts the int to text by concatenation, so 150 credits reads "150".
     */
    public String getCredits() {
        return "" + credits;
    }

    /**
     * Same epoch-millisecond conversion and pattern as Payout.getDate, but without the "On "
     * prefix. A new formatter is built on each call, so no formatter state is shared.
     */
    public String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        Date value = new Date((long)createdAt);
        String date = formatter.format(value);
        return "" + date;
    }

    public Task(String name, String description, int credits, double createdAt) {
        this.name = name;
        this.description = description;
        this.credits = credits;
        this.createdAt = createdAt;
    }

}
