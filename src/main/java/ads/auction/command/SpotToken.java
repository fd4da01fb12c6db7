/*
 * An empty type; CustomSpotListener's constructor takes it as a parameter.
 */
package ads.auction.command;

public class SpotToken {
}
