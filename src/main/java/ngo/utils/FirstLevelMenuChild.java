/*
 * A menu entry: its category plus the categories below it.
 */
package ngo.utils;

import java.util.ArrayList;

import ngo.comman.Datas;

public class FirstLevelMenuChild {
    public Datas.CatClass node = new Datas.CatClass();
    public ArrayList<Datas.CatClass> secondLevelChilds = new ArrayList<>();
}
