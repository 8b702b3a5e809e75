package com.belbetra.db.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.annotation.NoAutoIncrement;
import com.belbetra.db.annotation.Transient;
import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.sqlite.WhereBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldDbUtilsTest {

    public static class Msg {
        @Id
        @Column(column = "id")
        public int id;
        @Column(column = "kuid")
        public long kuid;
        @Column(column = "title")
        public String title;
        @Column(column = "isRead")
        public boolean read;
        @Transient
        public String note;
    }

    public static class City {
        @Id
        @NoAutoIncrement
        @Column(column = "id")
        public int cityId;
        public String name;
    }

    private static Msg msg(long kuid, String title, boolean read) {
        Msg m = new Msg();
        m.kuid = kuid;
        m.title = title;
        m.read = read;
        m.note = "not stored";
        return m;
    }

    @Before
    public void setUp() {
        CldBaseParam param = new CldBaseParam();
        param.ctx = RuntimeEnvironment.getApplication();
        CldBase.initLight(param);
        // Runs before every test, so each test starts from the database that create sets up.
        CldDbUtils.create(1);
    }

    @Test
    public void rowsSavedAreReadBackThroughWhereOrderAndCount() throws Exception {
        // The title holds a quote, so saving and reading it must not break the SQL.
        Msg first = msg(7, "a'b", false);
        CldDbUtils.save(first);
        // id 0 is left to auto-increment, and the first row gets 1.
        assertEquals(1, first.id);
        CldDbUtils.saveAll(Arrays.asList(msg(7, "second", true), msg(8, "other", false)));

        DbUtils db = CldDbUtils.getDbInstance();
        // The long 7L here and the int 7 below must match the same rows.
        List<Msg> found = db.findAll(Selector.from(Msg.class).where("kuid", "=", 7L)
                .and(WhereBuilder.b("isRead", "=", false)).orderBy("id", true));
        // Of the two kuid 7 rows, only the first is unread.
        assertEquals(1, found.size());
        assertEquals("a'b", found.get(0).title);
        assertFalse(found.get(0).read);
        // note is @Transient, so it is never stored and reads back null.
        assertNull(found.get(0).note);
        // Both kuid 7 rows count, since neither is titled x.
        assertEquals(2, db.count(Selector.from(Msg.class).where("kuid", "=", 7).and("title", "!=", "x")));
        // With true the order is by id descending, so row 3, "other", comes first.
        assertEquals("other", CldDbUtils.getFirst(Msg.class, "id", true).title);

        // Saving with a set id replaces that row.
        first.title = "changed";
        CldDbUtils.save(first);
        assertEquals("changed", ((Msg) db.findFirst(Selector.from(Msg.class).where("id", "=", 1))).title);

        // Only row 2 is both kuid 7 and read, which leaves rows 1 and 3.
        db.delete(Msg.class, WhereBuilder.b("kuid", "=", 7).and("isRead", "=", true));
        assertEquals(2, CldDbUtils.getAll(Msg.class).size());

        City city = new City();
        city.cityId = 440300;
        city.name = "sz";
        // With @NoAutoIncrement the given id 440300 is kept, so the second save replaces the row
        // instead of adding one.
        CldDbUtils.save(city);
        city.name = "shenzhen";
        CldDbUtils.save(city);
        assertEquals(Arrays.asList("shenzhen"), Arrays.asList(CldDbUtils.getAll(City.class).get(0).name));
        db.dropTable(City.class);
        // A dropped table gives an empty list, not null.
        assertEquals(0, CldDbUtils.getAll(City.class).size());
    }

    @Test
    public void unknownColumnGivesDbException() {
        CldDbUtils.save(msg(1, "t", false));
        try {
            // An unknown column must throw DbException from the instance API.
            CldDbUtils.getDbInstance().findAll(Selector.from(Msg.class).where("nosuch", "=", 1));
            fail();
        } catch (DbException e) {
            // expected
        }
        // The static helpers swallow it and answer null.
        assertNull(CldDbUtils.getAll(Msg.class, "nosuch", true));
    }
}
