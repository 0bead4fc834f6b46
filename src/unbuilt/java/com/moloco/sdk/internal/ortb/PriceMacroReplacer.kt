/*
 * Rebuilds a bid response seat by seat and bid by bid, passing each bid's id and markup through
 * the price-macro regex with the bid's price as text, so the input response is left as it was.
 */
package com.moloco.sdk.internal.ortb

import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.ortb.model.OrtbBidResponse
import com.moloco.sdk.internal.ortb.model.SeatBid
import ci.e_2

internal object PriceMacroReplacer {
    /** Matches the auction price macro. */
    private val auctionPriceRegex = e_2("\\$\\{AUCTION_PRICE\\}")

    /** Replaces "auction price" macros with actual values. */
    fun replacePriceMacros(response: OrtbBidResponse) = OrtbBidResponse(
        seatBids = response.seatBids.map { seatBid ->
            SeatBid(
                bids = seatBid.bids.map { bid ->
                    val strPrice = bid.price?.toString() ?: ""
                    // A null price becomes an empty string, a null adm stays null, and price and
                    // ext are copied unchanged.
                    Bid(
                        id = auctionPriceRegex.b(strPrice, bid.id),
                        price = bid.price,
                        adm = bid.adm?.let { adm -> auctionPriceRegex.b(bid.price?.toString() ?: "", adm) },
                        ext = bid.ext,
                    )
                },
            )
        },
    )
}
