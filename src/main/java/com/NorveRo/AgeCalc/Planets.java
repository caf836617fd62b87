package com.NorveRo.AgeCalc;

/**
 * Planet data lives in static fields, and each construction of Planets replaces them. They stay
 * null until one Planets has been built.
 */
public class Planets {

    public static Planet mercury, venus, mars, jupiter, saturn, uranus, neptune, pluto;
    public static Planet[] planetList;

    public Planets() {
        initPlanets();
        noOp();
    }

    /**
     * Converts Earth years to lunar years
     *
     * @param years age in Earth years
     * @return age in lunar years
     */
    public static float toLunarYears(float years) {
        // Raises the years by 3%, e.g. 10 becomes 10.3.
        return years * (1.03f);
    }

    private void noOp() {
    }

    private void initPlanets() {
        // Both periods are in Earth days, so mercury.toPlanetYears(351.92) gives 4. Each index
        // matches the planet's position in planetList.
        mercury = new Planet(58.6f, 87.98f, "Mercury", 0);
        venus = new Planet(243, 224.7f, "Venus", 1);
        mars = new Planet(1.026f, 686.4555f, "Mars", 2);
        jupiter = new Planet(0.41354167f, 4327.6226f, "Jupiter", 3);
        saturn = new Planet(0.444f, 10731.0f, "Saturn", 4);
        uranus = new Planet(0.7183333f, 30667.299f, "Uranus", 5);
        neptune = new Planet(0.67125005f, 60148.348f, "Neptune", 6);
        pluto = new Planet(6.387f, 90490.8f, "Pluto", 7);

        planetList = new Planet[] {mercury, venus, mars, jupiter, saturn, uranus, neptune, pluto};
    }

    /**
     * @param age to choose planet for.
     * @return Planet to be used as age time space
     */
    Planet selectPlanet(AgeDisplay.AgeBreakdown age) {
        Planet mainPlanet;
        final float threshold = 0.5f;
        final float mercuryThreshold = 35f;
        float yearAge = age.totalYears;

        // Bands by age in years: under 0.5 gives Jupiter, under 35 Mercury, under 45 Saturn, under
        // 60 Mercury, and otherwise Venus.
        if (yearAge < threshold) {
            mainPlanet = jupiter;
            // Flags are set on the shared Planet objects and are never reset here, so values from
            // an earlier call carry into later ones.
            mainPlanet.useOnlyPrefix = false;
        } else if (yearAge < mercuryThreshold) { // show only in years and days
            mainPlanet = mercury;
            mainPlanet.inYears = true;
            mainPlanet.useOnlyPrefix = false;
        } else if (yearAge < 45) { // show only in years and days
            mainPlanet = saturn;
            mainPlanet.inYears = true;
        } else if (yearAge < 60)
            mainPlanet = mercury;
        else
            mainPlanet = venus;

        if (mainPlanet.useOnlyPrefix)
            mainPlanet.prefix = "only ";

        // unless shown in years, give days instead
        if (!mainPlanet.inYears)
            mainPlanet.unit = "days";

        return mainPlanet;
    }

    /**
     * Planet is an inner class, so Planet objects can only be created through a Planets instance.
     */
    class Planet {
        private float rotationPeriod, orbitalPeriod;  // in earth days
        private String name;
        public boolean inYears = false, useOnlyPrefix = true;
        public String unit = "years", prefix = "";
        public int index = -1;
        public String label;

        private Planet(float rotationEarthDays, float orbitalEarthDays, String name, int index) {
            rotationPeriod = rotationEarthDays;
            orbitalPeriod = orbitalEarthDays;
            this.name = name;
            this.index = index;
        }

        public float toPlanetYears(float earthDays) {
            return earthDays / orbitalPeriod;
        }

        /**
         * For example, 586 Earth days on mercury give 10 planet days.
         */
        public float toPlanetDays(float earthDays) {
            return earthDays / rotationPeriod;
        }

        public String getName() {
            return name;
        }
    }
}
