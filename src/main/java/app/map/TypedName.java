package app.map;

/**
 * Pairs a type and a name with an optional model, and prints itself as "type=…;name=…".
 */
public class TypedName
{
   public TypedName(MapCatalog owner, String type, String name)
   {
      this.owner = owner;
      this.type = type;
      this.name = name;
   }

   public String toString()
   {
      String repr = "type=" + type + ";" + "name=" + name;
      return repr;
   }

   public MapDescriptor2 getModel()
   {
      return model;
   }

   /**
    * A non-null model gets the owning catalog as its listener; null only clears the field.
    */
   public void setModel(MapDescriptor2 model)
   {
      this.model = model;
      if (this.model != null) {
         this.model.setListener(owner);
      }
   }

   private MapDescriptor2 model;
   private MapCatalog owner;
   public String type;
   public String name;
}
