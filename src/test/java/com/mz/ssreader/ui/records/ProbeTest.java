package com.mz.ssreader.ui.records;

import android.app.Activity;

import com.mz.ssreader.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.dao.ResultRepository;
import app.di.ServiceLocator;
import app.model.BookmarkInfo;
import app.model.FileEntry;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() {
        Activity home = Screens.start();
        FileEntry e = new FileEntry();
        e.bookId = 0; e.title = "HCG"; e.author = "P-01"; e.filePath = "B1"; e.thumbnailPath = "Ann";
        e.publisher = "M001"; e.isbn = "r"; e.chapterIndex = 1; e.lastReadTime = System.currentTimeMillis();
        ArrayList<BookmarkInfo> items = new ArrayList<>();
        BookmarkInfo b = new BookmarkInfo();
        b.name = "T1"; b.artist = "Serum"; b.album = "ng"; b.scaleX = 5; b.scaleY = 2; b.sampleRate = 0; b.pitch = 6.5f;
        items.add(b);
        ResultRepository.saveRecord((ResultRepository) ServiceLocator.getInstance().resultRepository, e, items);
        Screens.tap(Screens.view(home, "first_image"));
        Activity records = Screens.next(home);
        Screens.idle(1000);
        System.out.println(Screens.describe(records));
    }
}
