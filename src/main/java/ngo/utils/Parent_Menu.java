/*
 * Top menu entry: its category plus its first-level children.
 */
package ngo.utils;

import java.util.ArrayList;

import ngo.comman.Datas;

public class Parent_Menu {
    public Datas.CatClass node = new Datas.CatClass();
    public ArrayList<FirstLevelMenuChild> fisrstLevelMenuChilds = new ArrayList<>();

}
