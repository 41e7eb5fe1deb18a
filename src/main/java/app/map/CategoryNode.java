/*
 * Groups map descriptors into a two-level tree: category nodes built from a table that maps keys
 * to category names, each holding the descriptors whose path is one of those keys. buildTree gets
 * the key lookup from createNodes. It then hangs each descriptor under its category or at the top
 * level, and finally adds each distinct category once and compacts the lists.
 */
package app.map;

import java.util.Enumeration;
import java.util.Hashtable;

import fendelor.app.util.ObjectList;

class CategoryNode {

    public int index = -1;
    public ObjectList children = new ObjectList();
    public String name;
    public MapDescriptor descriptor;

    private CategoryNode(String localName, int order) {
        this.index = order;
        this.name = localName;
    }


    private CategoryNode(MapDescriptor mapDescriptor, int order) {
        this.index = order;
        this.descriptor = mapDescriptor;
        this.name = mapDescriptor.getPath();
    }

    public static ObjectList buildTree(Hashtable categoryPath, MapDescriptor[] descriptors) {

        Hashtable nodesById = createNodes(categoryPath, descriptors.length);
        ObjectList result = new ObjectList();
        for (int i = 0; i < descriptors.length; i++) {
            MapDescriptor desc = descriptors[i];
            CategoryNode parent = (CategoryNode) nodesById.get(desc.getPath());
            // Editable descriptors with no category of their own fall back to the node stored
            // under the key "Vektor", if there is one.
            if (parent == null && desc.isEditable()) {
                parent = (CategoryNode) nodesById.get("Vektor");
            }
            if (parent == null) {
                result.add(new CategoryNode(desc, i));
            } else {
                parent.children.add(new CategoryNode(desc, i));
            }
        }

        // Several keys can share one category node, so this identity table keeps a category from
        // being added twice. Hashtable enumeration order is unspecified, so the order of
        // categories in the result is not fixed.
        Hashtable added = new Hashtable();
        for (Enumeration ek = nodesById.keys(); ek.hasMoreElements(); ) {
            CategoryNode c = (CategoryNode) nodesById.get(ek.nextElement());
            if (added.put(c, c) == null) {
                result.add(c);
            }
            c.children.compact();
        }
        result.compact();

        return result;
    }

    /**
     * Keys that name the same category share one node. Numbering starts one above startOrder: with
     * 3 descriptors, the first new category gets 4 and the next gets 5. A null table yields an
     * empty map, which leaves every descriptor at the top level.
     */
    private static Hashtable createNodes(Hashtable categoryPath, int startOrder) {
        Hashtable result = new Hashtable();
        Hashtable categories = new Hashtable();

        if (categoryPath != null) {
            for (Enumeration ek = categoryPath.keys(); ek.hasMoreElements(); ) {
                String country = (String) ek.nextElement();
                String parentName = (String) categoryPath.get(country);
                CategoryNode parent = (CategoryNode) categories.get(parentName);
                if (parent == null) {
                    startOrder++;
                    parent = new CategoryNode(parentName, startOrder);
                    categories.put(parentName, parent);
                }
                result.put(country, parent);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Only a leading Ö is replaced by O; the rest of the name is unchanged.
        return name.startsWith("Ö") ? "O" + name.substring(1) : name;

    }

}
