/*
 * One entry of a Choice: the owning choice is fixed, while the public id, label and value may be
 * changed later.
 */
package fendelor.ui;

class ItemDescriptor {
    final Choice choice;
    public int id;
    public String label;
    public String value;

    public ItemDescriptor(Choice choice, int id, String label, String value) {
        super();
        this.choice = choice;
        this.id = id;
        this.label = label;
        this.value = value;
    }
}
