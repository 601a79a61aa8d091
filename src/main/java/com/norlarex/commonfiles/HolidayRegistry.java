/*
 * Holds a fixed, lazily built list of holidays, each added by Gregorian date and converted once
 * through BanglaCalendar into a Bengali day, month and year. Callers obtain the single instance
 * from getInstance and then take the whole list or filter it by Gregorian or Bengali month.
 * Entries with year 0 are converted using year 0, which the leap test counts as a leap year. For
 * example, 17 March maps to index 11 with length 31 and start 18; 31 - 18 - 17 = -4, so the
 * holiday falls in month 12, day 17 - 31 + 18 - 1 = 3.
 */
package com.norlarex.commonfiles;

import java.util.ArrayList;

public class HolidayRegistry {
    private ArrayList<Holiday> holidays;

    /**
     * Stays null until the first getInstance call builds the registry; later calls return that
     * same object.
     */
    private static HolidayRegistry instance = null;

    private HolidayRegistry() {
        holidays = new ArrayList<>();

        addHoliday(21, 2, 0, "Shahid Dibash (Language Martyrs' Day)", "মাতৃভাষা দিবস"); // Language Martyrs' Day
        addHoliday(17, 3, 0, "Bangabandhu Birthday", "বঙ্গবন্ধুর জন্মদিন") ; // Bangabandhu Birthday
        addHoliday(26, 3, 0, "Independence Day", "স্বাধীনতা দিবস"); // Independence Day
        addHoliday(14, 4, 0, "Bangla New Year's Day", "বাংলা নববর্ষ"); // Bangla New Year's Day
        addHoliday(29, 4, 2018, "Buddha Purnima", "বৌদ্ধ পূর্ণিমা"); // Buddha Purnima
        addHoliday(1, 5, 0 , "May Day", "মে দিবস"); // May Day
        addHoliday(2, 5, 2018, "Shab-e-Barat", "শব-ই-বরাত"); // Shab-e-Barat
        addHoliday(12, 6, 2018, "Shab-e-Qadar", "শব-ই-কদর"); // Shab-e-Qadar
        addHoliday(15, 6, 2018, "Eid Ul Fitr", "ঈদ-উল-ফিতর"); // Eid Ul Fitr
        addHoliday(16, 6, 2018, "Eid Ul Fitr", "ঈদ-উল-ফিতর"); // Eid Ul Fitr
        addHoliday(17, 6, 2018, "Eid Ul Fitr", "ঈদ-উল-ফিতর"); // Eid Ul Fitr
        addHoliday(15, 8, 0, "National Mourning Day", "জাতীয় শোক দিবস"); // National Mourning Day
        addHoliday(21, 8, 2018, "Eid Ul Azha", "ঈদ-উল-আযহা"); // Eid Ul Azha
        addHoliday(22, 8, 2018, "Eid Ul Azha", "ঈদ-উল-আযহা"); // Eid Ul Azha
        addHoliday(23, 8, 2018, "Eid Ul Azha", "ঈদ-উল-আযহা"); // Eid Ul Azha
        addHoliday(2, 9, 2018, "Krishna Janmashtami", "জন্মাষ্টমী"); // Krishna Janmashtami
        addHoliday(23, 10, 0, "Durga Puja", "দূর্গা পূজা"); // Durga Puja
        addHoliday(24, 10, 0, "Muharram(Ashura) ", "মহররম"); // Muharram(Ashura)
        addHoliday(21, 11, 2018, "Eid Milad un-Nabi", "ঈদে মিলাদুন্নবী"); // Eid Milad un-Nabi
        addHoliday(16, 12, 0, "Bijoy Dibosh (Victory Day)", "বিজয় দিবস"); // Bijoy Dibosh (Victory Day)
        addHoliday(25, 12, 0, "Christmas", "বড়দিন"); // Christmas
    }

    public static HolidayRegistry getInstance() {
        if(instance == null) {
            instance = new HolidayRegistry();
        }
        return instance;
    }

    /**
     * The Bengali fields depend on the year passed here and are not recalculated later.
     */
    private void addHoliday(int d, int m, int y, String name, String nameBengali) {
        Holiday h = new Holiday(d, m, y, name, nameBengali);
        h.setBanglaDay(BanglaCalendar.toBanglaDay(y,m,d));
        h.setBanglaMonth(BanglaCalendar.gregorianToBanglaMonth(y,m,d));
        h.setBanglaYear(BanglaCalendar.toBanglaYear(y,m,d));
        holidays.add(h);
    }

    /**
     * Returns a new list, empty when no holiday has Gregorian month m, that shares the same
     * Holiday objects as the registry.
     */
    public ArrayList<Holiday> getHolidaysByMonth(int m) {
        ArrayList<Holiday> list = new ArrayList<>();
        // c always equals the list's size, so add(c, h) appends, and matches keep the registry's
        // insertion order.
        int c = 0;
        for (int i = 0; i < holidays.size(); i++) {
            Holiday h = holidays.get(i);
            if (h.getGregorianMonth() == m) {
                list.add(c, h);
                c++;
            }

        }

        return list;
    }

    public ArrayList<Holiday> getAllHolidays() {
        // Returns the internal list itself, so any change a caller makes alters what every later
        // query sees.
        return holidays;
    }

    /**
     * Compares against the month from gregorianToBanglaMonth, so the 14 April entry appears under
     * month 1, not under 12.
     */
    public ArrayList<Holiday> getHolidaysByBanglaMonth(int m) {
        ArrayList<Holiday> list = new ArrayList<>();
        int c = 0;
        for (int i = 0; i < holidays.size(); i++) {
            Holiday h = holidays.get(i);
            if (h.getBanglaMonth() == m) {
                list.add(c, h);
                c++;
            }
        }
        return list;
    }
}
