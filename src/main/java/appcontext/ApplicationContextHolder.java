package appcontext;

import android.content.Context;

/**
 * Holds the application context that ContextProvider hands out.
 */
public final class ApplicationContextHolder {
    /**
     * An activity context here would be kept alive as long as this holder.
     */
    public final Context context;

    public ApplicationContextHolder(Context context) {
        this.context = context;
    }
}
