// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback: told when the emoji metadata has loaded
// or could not be.
package app.callback;

import app.emoji.ServiceLocator;

public abstract class ResourceAdapters {
    public abstract void onLoaded(ServiceLocator metadataRepo);

    public abstract void onFailed(Throwable throwable);
}
