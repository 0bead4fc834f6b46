package ads.adapter;

import com.ixrilin.ad.IxriLinStarAdAdapter;

/**
 * Adds nothing of its own; all behaviour comes from IxriLinStarAdAdapter.
 */
public final class TileAdAdapter extends IxriLinStarAdAdapter {
}
