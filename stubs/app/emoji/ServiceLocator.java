// Stand-in for androidx.emoji2.text.MetadataRepo.create(Typeface, MetadataList): the loaded emoji metadata repo.
package app.emoji;

import android.graphics.Typeface;

import flatbuffer.MetadataList;
import metadata.EmojiMetadataRepo;

public class ServiceLocator extends EmojiMetadataRepo {
    public ServiceLocator(Typeface typeface, MetadataList metadataList) {
        super(typeface, metadataList);
    }
}
